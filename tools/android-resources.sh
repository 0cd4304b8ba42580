#!/usr/bin/env bash
# Maven runs this in generate-sources: unpacks the AARs that the dependency plugin copied to target/aars
# (their classes go to target/classes, their res/ and manifest package to aapt), makes R with Debian's aapt
# and packs the resources for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 can't read some newer resource forms: rewrite or drop them
      find "$dir/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])([^0-9].*)?$' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[A-Za-z]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[A-Za-z]+")#<attr \1#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+)%</dimen>#<item type="dimen" format="fraction" name="\1">\2%</item>#g'
      find "$dir/res" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g'
      { grep -rl "android:lStar=" "$dir/res" 2>/dev/null || true; } | while read -r f; do
        sed -i -e 's#android:lStar=#app:android_lStar=#g' "$f"
        grep -q 'xmlns:app=' "$f" || sed -i -E '0,/xmlns:android=/s##xmlns:app="http://schemas.android.com/apk/res-auto" &#' "$f"
      done
      # declare every @+id that the AAR's layouts use
      ids=$(grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir/res" 2>/dev/null | sed 's#@+id/##' | sort -u || true)
      if [ -n "$ids" ]; then
        mkdir -p "$dir/res/values"
        { echo '<resources>'; for i in $ids; do echo "<item type=\"id\" name=\"$i\"/>"; done; echo '</resources>'; } > "$dir/res/values/aar_ids.xml"
      fi
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# the served refresh-layout classes still name the support library: give them the AndroidX names
if [ ! -f "$T/classes/com/scwang/smart/.jetified" ] && [ -d "$T/classes/com/scwang/smart" ]; then
  asm=$(tr ':' '\n' < "$T/deps-cp.txt" | grep -E '/asm(-commons|-tree)?-[0-9.]+\.jar$' | tr '\n' ':')
  java -cp "$asm" tools/Jetify.java "$T/classes/com/scwang/smart"
  touch "$T/classes/com/scwang/smart/.jetified"
fi

extra=$(printf '%s:' "${packages[@]}" com.calrivel.student cn.welvitor.player | sed 's/:$//')
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --custom-package com.syvatro.live --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/app.ap_"

# Robolectric finds the packed resources through this file on the class path
mkdir -p "$T/classes/com/android/tools"
cat > "$T/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(pwd)/$T/app.ap_
android_custom_package=com.syvatro.live
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
EOF

# the sources that the build compiles: src/main/java less the files that the pom lists as not yet in the build
rm -rf "$T/java-src"; cp -r src/main/java "$T/java-src"
for f in ${1:-}; do rm -f "$T/java-src/$f"; done

# class path for compiling single files by hand
echo "$(cat "$T/deps-cp.txt"):$(pwd)/$T/classes" > "$T/cp.txt"
