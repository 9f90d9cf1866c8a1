#!/usr/bin/env bash
# Compiles the app's resources with those of the AARs (unpacked by android-libs) into one resource
# APK, the way the Android build does: aapt writes the R classes of the libraries' packages and
# the properties that tell Robolectric where the APK and the manifest are.
# The committed R classes of com.ralravex.gameforge and androidx.recyclerview stay: res/values/
# public.xml pins their ids, so aapt's copies of those two are dropped.
# Usage: aapt.sh PROJECT_ROOT ANDROID_LIBS_TARGET FRAMEWORK_RES OUT
set -euo pipefail
root=$1 libs=$2 framework=$3 out=$4
rm -rf "$out/generated-sources/aapt"
# $out/tmp is the tests' java.io.tmpdir, where Robolectric unpacks its Android jars.
mkdir -p "$out/generated-sources/aapt" "$out/aapt/test-config/com/android/tools" "$out/tmp"
args=(-S "$root/src/main/res")
while read -r res; do args+=(-S "$res"); done < "$libs/aar-res.txt"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" -J "$out/generated-sources/aapt" --extra-packages "$(cat "$libs/aar-packages.txt")" \
  -F "$out/aapt/resources.ap_"
rm "$out/generated-sources/aapt/com/ralravex/gameforge/R.java" \
  "$out/generated-sources/aapt/androidx/recyclerview/R.java"
cat > "$out/aapt/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/aapt/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.ralravex.gameforge
PROPS
