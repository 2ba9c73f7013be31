#!/usr/bin/env bash
# Build step (generate-sources): pins every view id to the number that ResourceIds.java gives it,
# unpacks the AARs' classes onto the class path, and makes R (the app's, each AAR's and
# com.norletix.awscongnitodevsetup's) and the resources APK that Robolectric reads, with Debian's aapt.
set -e
t=target
rm -rf $t/aar $t/ids $t/generated-sources/r
mkdir -p $t/aar $t/ids/values $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

ids=$(sed -n 's/^ *\(public static final int \)\{0,1\}\([A-Za-z0-9_]*\) = \(2131[0-9]*\);.*/\2 \3/p' src/main/java/lorrenia/com/gleawfamily/ResourceIds.java)
{ echo '<resources>'; echo "$ids" | while read n v; do echo "  <item type=\"id\" name=\"$n\"/>"; done; echo '</resources>'; } > $t/ids/values/ids.xml
{ echo '<resources>'; echo "$ids" | while read n v; do printf '  <public type="id" name="%s" id="0x%08x"/>\n' $n $v; done; echo '</resources>'; } > $t/ids/values/public.xml

res=() pk=(com.norletix.awscongnitodevsetup)
for a in $t/aars/*.aar $t/test-aars/*.aar; do
  case "$a" in $t/test-aars/*) [ -f "$t/aars/${a##*/}" ] && continue; out=$t/test-classes;; *) out=$t/classes;; esac
  d=$t/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*' 2>/dev/null || true
  [ $out = $t/classes ] || continue
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes -x 'META-INF/*' 2>/dev/null || true; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && { res+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); }
done
extra=$(IFS=:; echo "${pk[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S $t/ids "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J $t/generated-sources/r -F $t/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.androidbook.lorreniaFree\n' \
  "$PWD/$t/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/test-classes/com/android/tools/test_config.properties
