#!/bin/bash
# Build step run by Maven (generate-sources): Kotlin compiler plugins, AAR classes, aapt's R, Robolectric's config.
set -euo pipefail
T="$1"; TOOLS_CP="$2"
B="$(cd "$(dirname "$0")/.." && pwd)"
FW=/usr/share/android-framework-res/framework-res.apk
K="$T/kplugins"

# 1. Kotlin plugins, relocated to the un-shaded compiler's com.intellij names
if [ ! -f "$K/android-extensions-relocated.jar" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$K/rules.txt"
  java -cp "$TOOLS_CP" org.pantsbuild.jarjar.Main process "$K/rules.txt" "$K/kotlin-parcelize-compiler.jar" "$K/parcelize-relocated.jar"
  java -cp "$TOOLS_CP" org.pantsbuild.jarjar.Main process "$K/rules.txt" "$K/kotlin-android-extensions.jar" "$K/ext-tmp.jar"
  rm -rf "$K/ext" && mkdir -p "$K/ext"
  (cd "$K/ext" && unzip -q ../ext-tmp.jar && rm META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar)
  javac -nowarn -d "$K/ext" -cp "$K/kotlin-compiler.jar:$K/ext" "$B/build-support/registrar/com/branetra/build/SyntheticsRegistrar.java"
  echo com.branetra.build.SyntheticsRegistrar > "$K/ext/META-INF/services/org.jetbrains.kotlin.compiler.plugin.ComponentRegistrar"
  (cd "$K/ext" && jar cf ../android-extensions-relocated.jar .)
fi

# 2. AARs: classes on the class path, res and packages for aapt
X="$T/aar-x"
RES_ARGS=(); AAR_ASSETS=(); PKGS="com.branetra.dvr:com.branetra.streety.api"
mkdir -p "$X" "$T/classes" "$T/test-classes"
for scope in compile runtime provided test; do
  [ -d "$T/aars/$scope" ] || continue
  for aar in "$T/aars/$scope"/*.aar; do
    n=$(basename "$aar" .aar); d="$X/$n"
    out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
    stamp="$out/.aar/$n"
    if [ ! -f "$stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
      for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' || true
      done
      mkdir -p "$out/.aar" && touch "$stamp"
    fi
    [ "$scope" = test ] && continue
    case "$n" in androidx.*) continue;; esac  # classes only: their resources clash with the support library
    if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then AAR_ASSETS+=(-A "$d/assets"); fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && PKGS="$PKGS:$p"
    fi
  done
done

# 3. R from the app's and the AARs' resources
mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 28 \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$PKGS" -S "$B/src/main/res" "${RES_ARGS[@]}" "${ASSETS[@]}" "${AAR_ASSETS[@]}"
# the libraries that check their R in keep theirs
for p in auth wave vivintsdk; do rm -rf "$T/generated-sources/r/com/branetra/$p"; done

# 4. Robolectric's config
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.branetra.streety
PROPS
