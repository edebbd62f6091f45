package br.com.elberex.cid10b.adapter;

import android.view.View;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Proxy que satisfaz {@link InvocationHandler} para que os metodos chamados
 * no proxy sejam remetidos para o objeto primario.
 */
public class ElementoViewProxy extends View implements InvocationHandler {

	private View v;
	
	public ElementoViewProxy(final View v) {
		// v must not be null; the proxy takes its context.
		super(v.getContext());
		this.v = v;
	}

	@Override
	public Object invoke(Object obj, Method method, Object[] args)
			throws Throwable {
		// Every call goes to v, and the proxy instance passed in is ignored.
		return method.invoke(v, args);
	}
}
