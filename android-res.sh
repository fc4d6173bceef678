#!/bin/bash
# Usage: android-res.sh <android-all.jar> [excluded source paths]   (run by Maven in generate-sources)
# Unpacks the AARs listed by Maven in target/aars-{main,test}.txt, puts their classes on the
# class path (target/classes, or target/test-classes for test scope), links all
# resources with aapt v1 into target/resources.ap_, generates and compiles the R
# classes of the app and of every library, and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")"
ALL=$1 T=target PKG=com.sm.mysecurefolder FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/r-gen $T/shim $T/classes $T/test-classes && mkdir -p $T/aar-x $T/r-gen $T/shim/res/values $T/classes $T/test-classes/com/android/tools

# The sources: src/main/java and the stand-ins in stubs/, less the files the pom lists as not in the build.
rm -rf $T/src-main && mkdir -p $T/src-main && cp -r src/main/java/. stubs/. $T/src-main/
for f in ${2:-}; do rm -rf "$T/src-main/$f"; done

# aapt v1 predates some aapt2-only syntax found in newer AARs; rewrite it to the
# aapt v1 equivalent: <id> tags, <macro> (inlined), format= on android: attrs in
# <declare-styleable>, forward @id/ references in layouts, fraction <dimen>s.
fix_res() {
  find "$1" -name '*.xml' -print0 | xargs -0 perl -0777 -i -pe '
    BEGIN { for $f (glob("'"$1"'/values*/*.xml")) { open $h, "<", $f; $t = <$h>;
            $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">(.*?)</macro>}gs } }
    s{\s*<macro name="[^"]+">.*?</macro>}{}gs;
    for $i (1..5) { s{\@macro/([\w.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge }
    s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<attr (?:format="[^"]*" )?name="(android:[^"]+)"(?: format="[^"]*")?}{<attr name="$1"}g;
    s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    s{="\@id/}{="\@+id/}g unless $ARGV =~ m{/values[^/]*/};'
}

res=() pkgs=()
for aar in $(tr : ' ' < $T/aars-main.txt) test: $(tr : ' ' < $T/aars-test.txt); do
  [ "$aar" = test: ] && { scope=test; continue; }
  d=$T/aar-x/$(basename "$aar" .aar) out=$T/classes; [ "${scope:-}" = test ] && out=$T/test-classes
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out"
  done
  if [ "${scope:-}" != test ] && [ -d "$d/res" ]; then
    fix_res "$d/res"; res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done

# Framework resources newer than API 29 (android:attr/lStar, android:color/system_*)
# that the libraries reference: put them, with their API-35 ids taken from
# android-all's android.R, into a small extra "android" package for aapt -I.
aapt dump resources $FW | sed -n 's/.*spec resource 0x[0-9a-f]* \(android:[a-z]*\/[^:]*\):.*/\1/p' | sort -u > $T/shim/fw.txt
find $T/aar-x/*/res src/main/res -name '*.xml' -print0 | xargs -0 grep -ohE '@\+?android:[a-z]+/[A-Za-z0-9_.]+|\?android:(attr/)?[A-Za-z0-9_.]+|android:[A-Za-z0-9_]+=|name="android:[A-Za-z0-9_]+"' \
  | sed -E 's/^@\+?//; s/^\?android:(attr\/)?/android:attr\//; s/^name="android:([^"]+)"/android:attr\/\1/; s/^android:([A-Za-z0-9_]+)=$/android:attr\/\1/' \
  | sort -u | comm -23 - $T/shim/fw.txt > $T/shim/missing.txt
{ echo '<resources>'
  for t in $(cut -d/ -f1 $T/shim/missing.txt | sed 's/android://' | sort -u); do
    javap -constants -cp "$ALL" "android.R\$$t" | sed -n 's/.* int \([A-Za-z0-9_]*\) = \(-\{0,1\}[0-9]*\);/\1 \2/p' > $T/shim/ids.txt
    for n in $(sed -n "s/^android:$t\///p" $T/shim/missing.txt); do
      id=$(awk -v n="$n" '$1 == n { print $2 }' $T/shim/ids.txt); [ -n "$id" ] || continue
      printf '<public type="%s" name="%s" id="0x%08x"/>\n' "$t" "$n" "$id"
      case $t in
        attr) echo "<attr name=\"$n\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"/>" ;;
        color) echo "<color name=\"$n\">#0000</color>" ;;
        *) echo "<item type=\"$t\" name=\"$n\"/>" ;;
      esac
    done
  done
  echo '</resources>'; } > $T/shim/res/values/values.xml
echo '<manifest package="android"/>' > $T/shim/AndroidManifest.xml
aapt package -f -x -M $T/shim/AndroidManifest.xml -S $T/shim/res -F $T/shim/android-shim.apk

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I $FW -I $T/shim/android-shim.apk -S src/main/res "${res[@]}" $([ -d src/main/assets ] && echo -A src/main/assets) \
  -J $T/r-gen -F $T/resources.ap_ --extra-packages "$(IFS=:; echo "${pkgs[*]}"):app:app.res:res:com.common.module" 2>&1 \
  | { grep -v -e '^W/ResourceType' -e 'ResourceType W' -e 'Package not found for resource #0101' || true; }
test ${PIPESTATUS[0]} -eq 0
javac -nowarn -d $T/classes $(find $T/r-gen -name R.java)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$PKG
EOT
