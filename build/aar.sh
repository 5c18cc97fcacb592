#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs listed by maven-dependency-plugin
# (classes into target/classes, test-only ones into target/test-classes), makes R with
# Debian's aapt from the app's and the libraries' resources, and writes Robolectric's config.
set -euo pipefail
target=target
main=src/main
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/aar"
res=(-S "$main/res")
packages=()

unpack() { # aar, classes dir
    local dir="$target/aar/$(echo "$1" | cksum | cut -d' ' -f1)-$(basename "$1" .aar)"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    echo "$dir"
}

IFS=: read -r -a runtime < "$target/aar-runtime.txt" || true
IFS=: read -r -a all < "$target/aar-test.txt" || true
for aar in "${runtime[@]}"; do
    dir=$(unpack "$aar" "$target/classes")
    case "$aar" in */androidx/*) continue ;; esac
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [[ " ${packages[*]} " == *" $pkg "* ]] || packages+=("$pkg")
    fi
done
for aar in "${all[@]}"; do
    [[ " ${runtime[*]} " == *" $aar "* ]] || unpack "$aar" "$target/test-classes" > /dev/null
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$main/AndroidManifest.xml" "${res[@]}" \
    -A "$main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/$main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.belbeto.creditcardoffer
EOF
