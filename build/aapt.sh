#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt: R.java for the app and every library package
# into $2, compiled into $5 (the module's classes) ahead of Kotlin and Java, the resource apk
# into $3, and Robolectric's test_config.properties into $4. $1 is the project root. The AAR res folders come from libs/ and testlibs/ (build/unpack-aars.sh).
set -euo pipefail
root=$1 gen=$2 apk=$3 cfg=$4 classes=$5
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")" "$(dirname "$cfg")"
args=(-S "$root/src/main/res")
pkgs=$(cat "$root/build/r-packages.txt")
for m in libs testlibs; do
  for d in "$root/$m/target/aar/res"/*/; do [ -d "$d" ] && args+=(-S "$d"); done
  pkgs="$pkgs $(cat "$root/$m/target/aar/packages.txt")"
done
extra=$(echo $pkgs | tr ' ' '\n' | grep -v '^com.valranor.android$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$apk"
python3 "$root/build/lstar.py" "$gen"
find "$gen" -name R.java > "$gen.list"
xargs -P8 -n1 perl -0pi -e 's{/\*\*.*?\*/}{}gs; s{\n\s*\n}{\n}g' < "$gen.list"
mkdir -p "$classes"; javac -J-Xmx6g -nowarn -encoding UTF-8 -d "$classes" "@$gen.list"
cat > "$cfg" <<EOC
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.valranor.android
EOC
