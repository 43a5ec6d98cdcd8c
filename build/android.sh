#!/usr/bin/env bash
# Android steps Maven has no plugin for here: unpack the AARs that maven-dependency-plugin copied to
# target/aars (classes into target/classes, res/ handed to aapt), compile the app's resources with
# Debian's aapt into R.java and target/resources.ap_, write BuildConfig, and tell Robolectric where
# the resource apk, manifest and assets are.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
gen=$t/generated-sources/android
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$gen/com/RALVATRO" "$t/aar-unpacked"

res_args=() pkgs=()
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar-unpacked/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$t/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/*'; done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$t/resources.ap_"

cat > "$gen/com/RALVATRO/BuildConfig.java" <<JAVA
package com.RALVATRO;

public final class BuildConfig {
    public static final java.util.Date buildTime = new java.util.Date($(date +%s)000L);
}
JAVA

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.RALVATRO
PROPS
