#!/usr/bin/env bash
# Unpacks the AARs in $1 (copied there by maven-dependency-plugin): their classes.jar and libs/*.jar
# into the class folder $2. With $3, also their res/ folders into $3/aar-res/NAME, listed in
# $3/aar-res.txt for aapt, and the packages whose code reads their own R into $3/aar-packages.txt
# (aapt's --extra-packages). aapt 1 refuses three things in these resources, rewritten on the copy:
# <id name=.../> tags, format= on android: attrs inside declare-styleable, and @id/x used before
# its @+id/x.
set -euo pipefail
aars=$1 classes=$2 out=${3:-}
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
mkdir -p "$classes"
if [ -n "$out" ]; then
  rm -rf "$out/aar-res"
  mkdir -p "$out/aar-res"
  : > "$out/aar-res.txt"
fi
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$tmp/$name"
  for jar in "$tmp/$name"/classes.jar "$tmp/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  [ -n "$out" ] || continue
  if [ -d "$tmp/$name/res" ] && [ -n "$(ls -A "$tmp/$name/res")" ]; then
    mv "$tmp/$name/res" "$out/aar-res/$name"
    echo "$out/aar-res/$name" >> "$out/aar-res.txt"
    find "$out/aar-res/$name" -path '*/values*/*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
      -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' {} +
    find "$out/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  if [ -s "$tmp/$name/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$tmp/$name/AndroidManifest.xml" | head -n 1)")
  fi
done
[ -z "$out" ] || (IFS=:; echo "${packages[*]}") > "$out/aar-packages.txt"
