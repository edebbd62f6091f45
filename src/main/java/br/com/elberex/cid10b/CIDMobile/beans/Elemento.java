package br.com.elberex.cid10b.CIDMobile.beans;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class Elemento {

	/**
	 * Single-letter type codes as stored in the tipo column; getTipo and instanciar both depend on
	 * this map.
	 */
	private static HashMap<Class, String> mapeamentoTipo = new HashMap<Class, String>();

	private String cod;
	private String nome;
	private Collection<Elemento> filhos = new ArrayList<Elemento>();
	protected Elemento pai;
	private boolean favorito;
	private String modifier;
	
	static {
		mapeamentoTipo.put(Capitulo.class, "P");
		mapeamentoTipo.put(Grupo.class, "G");
		mapeamentoTipo.put(Categoria.class, "C");
		mapeamentoTipo.put(SubCategoria.class, "S");
	}

	public Elemento() {
		this.pai = null;
	}

	public Elemento(final Elemento pai) {
		this.pai = pai;
	}

	
	/**
	 * Construtor parametrizado.
	 * 
	 * @param cod
	 * @param nom
	 */
	public Elemento(final String cod, final String nom) {
		this.cod = cod;
		this.nome = nom;		
	}

	public String getModifier() {
		return this.modifier;
	}

	public void setModifier(final String modifier) {
		this.modifier = modifier;
	}

	/**
	 * Reflection counterpart of obterPorTipo: needs a public no-argument constructor and returns
	 * null for an unknown code or a failed instantiation.
	 */
	public static Elemento instanciar(final String tipo) {
		Elemento elemento = null;
		Set<Class> set = mapeamentoTipo.keySet();
		for (Class classe : set) {
			if (!mapeamentoTipo.get(classe).equals(tipo)) {
				continue;
			}
			try {
				elemento = (Elemento) classe.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
				continue;
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				continue;
			}
			break;
		}
		return elemento;
	}

	public boolean isFavorito() {
		return favorito;
	}

	public void setFavorito(boolean favorito) {
		this.favorito = favorito;
	}

	/** 
	 * @return Elemento
	 */
	public Elemento getPai() {
		return pai;
	}

	/**
	 * @param pai Elemento
	 */
	public void setPai(Elemento pai) {
		this.pai = pai;
	}

	public Collection<? extends Elemento> getFilhos() {
		return filhos;
	}

	/**
	 * @param filho Elemento
	 */
	public <T extends Elemento> void addFilho(final T filho) {
		// The parent is set before adding, so later setNome calls on the child register up this
		// chain.
		filho.setPai(this);
		filhos.add(filho);
	}

	/**
	 * @return String
	 */
	public String getNome() {
		return nome;
	}

	/**
	 * @param nome String
	 */
	public void setNome(String nome) {
		this.nome = nome;
		// Registration walks up through pai to the root; with no parent the name is only stored.
		this.registrar(nome);
	}

	public void setCod(final String cod) {
		this.cod = cod;
	}
	
	/**
	 * Retorna o codigo do Elemento.
	 * 
	 * @return Codigo do Elemento.
	 */
	public String getCod() {
		return this.cod;
	}

	protected void registrar(final String nome) {
		if (pai != null) {
			pai.registrar(nome);
		}
	}

	/**
	 * Throws for any subclass missing from mapeamentoTipo, for example CidDocument.
	 */
	public String getTipo() {
		String tipo = mapeamentoTipo.get(this.getClass());
		if (tipo == null) {
			throw new RuntimeException("Classe nao esperada: " + this.getClass());
		}
		return tipo;
	}

	/**
	 * Returns null for an unknown or null code; callers use the result without checking.
	 */
	public static Elemento obterPorTipo(final String tipo) {
		Elemento retorno = null;
		if ("G".equals(tipo)) {
			retorno = new Grupo();
		}
		if ("P".equals(tipo)) {
			retorno = new Capitulo();
		}
		if ("S".equals(tipo)) {
			retorno = new SubCategoria();
		}
		if ("C".equals(tipo)) {
			retorno = new Categoria();
		}
		return retorno;
	}

	public abstract int getIcone();

	/**
	 * Dada a descricao de uma doenca, faz o parsing da descricao e monta um Set
	 * apenas com os trechos que sao maiores que 3 caracteres.
	 * <p>
	 * A medida que trechos de tamanho ate 3 sao ignorados, o pai deste
	 * elemento eh consultado para que seja obtida a sua descricao Elemento, e
	 * de acordo com o numero de trechos ja encontrados, consulta ao pai deste
	 * elemento pode ou nao ser continuada.
	 * 
	 * @return Set contendo todas as palavras chaves
	 */
	public Set<String> extractKeyWords() {
		// Example: "Colera nao especificada" keeps "Colera" and "especificada" ("nao" has only 3
		// letters), which is fewer than 3, so the parent's words are merged in.
		Set<String> retorno = new HashSet<String>();
		// Splits on single spaces only; punctuation stays attached to the word.
		String[] split = getNome().split(" ");
		for (String trecho : split) {
			if (trecho.length() > 3) {
				retorno.add(trecho);
			}
		}
		if (retorno.size() < 3 && pai != null) {
			retorno.addAll(pai.extractKeyWords());
		}
		return retorno;
	}
}
