#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $1: their classes.jar and libs/*.jar
# go into $2 (the module's classes), their res/ into $3/res/<name> (filtered for Debian's aapt),
# and their package names into $3/packages.txt (for aapt's --extra-packages).
set -euo pipefail
aars=$1 classes=$2 out=$3
rm -rf "$out"; mkdir -p "$classes" "$out/res"
: > "$out/packages.txt"
tmp=$(mktemp -d)
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  rm -rf "$tmp"/*; unzip -q -o "$aar" -d "$tmp" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  for j in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
    [ -e "$j" ] && unzip -q -o "$j" -d "$classes"
  done
  if [ -f "$tmp/AndroidManifest.xml" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
  fi
  if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
    mkdir -p "$out/res/$name"; cp -r "$tmp/res/." "$out/res/$name/"
  fi
done
rm -rf "$tmp" "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA "$classes"/META-INF/*.DSA "$classes"/module-info.class
python3 "$(dirname "$0")/filter-res.py" "$out/res"
sort -u -o "$out/packages.txt" "$out/packages.txt"
