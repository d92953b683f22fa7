#!/usr/bin/env bash
# Takes the AARs' classes and resources in, links the app's resources with aapt2 into
# target/resources.ap_ and the R classes, and tells Robolectric where they are.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aar-x $T/aapt $T/generated-sources/aapt $T/test-classes/com/android/tools
links=() packages=()
for aar in $T/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar) x=$T/aar-x/$name
  if [ ! -d "$x" ]; then
    mkdir -p "$x" && unzip -qo "$aar" -d "$x"
    if [[ $name == refresh-* ]]; then
      java -cp "$T/tools/*" org.pantsbuild.jarjar.Main process build/jetify-rules.txt "$x/classes.jar" "$x/jetified.jar"
      mv "$x/jetified.jar" "$x/classes.jar"
    fi
    [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d $T/classes -x 'META-INF/*' &&
      unzip -qo "$x/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
    for jar in "$x"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then aapt2 compile --dir "$x/res" -o $T/aapt/$name.zip; fi
  fi
  [ -f $T/aapt/$name.zip ] || continue
  links+=(-R $T/aapt/$name.zip)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
done
aapt2 compile --dir src/main/res -o $T/aapt/app.zip
python3 build/bindings.py $T/generated-sources/aapt
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o $T/resources.ap_ -I $FW -A src/main/assets --manifest src/main/AndroidManifest.xml \
  --java $T/generated-sources/aapt --auto-add-overlay --stable-ids build/stable-ids.txt \
  ${extra:+--extra-packages "$extra"} "${links[@]}" -R $T/aapt/app.zip
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $T/resources.ap_)
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=sw.app
PROPS
