#!/usr/bin/env bash
# Unpacks the AARs that the initialize phase copied, puts their classes into target/classes and links
# all resources with Debian's aapt: R.java for the app, the packages that share its resources and each
# library, and the resource APK that Robolectric reads.
set -euo pipefail
T=target; A=$T/aar; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(); pkgs=(com.cysano.common com.cyvirel.jpush com.brinoria.xrichtext)
for f in $A/*.aar; do
  n=$(basename "$f" .aar); d=$A/$n
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  if [[ $n != androidx-* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for j in $A/*.jar; do unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" \
  -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=%s\n' "$PWD/$T/resources.ap_" com.eltavik.notes > $T/test-classes/com/android/tools/test_config.properties
