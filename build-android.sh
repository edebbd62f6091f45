#!/usr/bin/env bash
# Called by Maven (generate-sources) with the main and the test AARs. Does what Maven can't:
# puts the AARs' classes on the class paths, makes the asset cid10_db.zip from src/main/sql,
# and runs aapt for R and the resource apk that Robolectric reads.
set -eu
t=$PWD/target
rm -rf "$t/aar" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/assets" "$t/generated-sources/r" "$t/classes/com/android/tools"
res=() pkgs=""
for a in $1 $2; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  case " $1 " in *" $a "*) out=$t/classes ;; *) out=$t/test-aar-classes ;; esac
  unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  fi
done

sqlite3 "$t/aar/cid10_db" < src/main/sql/cid10_db.sql
zip -jq "$t/assets/cid10_db.zip" "$t/aar/cid10_db"

aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$t/assets" \
  --extra-packages "${pkgs#:}" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=br.com.elberex.cid10b
EOF
