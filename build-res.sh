#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that dependency:copy-dependencies put in
# target/aar (their classes go into target/classes), then has Debian's aapt make R and
# target/resources.ap_ from the manifest, src/main/res, the AARs' res and src/main/assets.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar-x
mkdir -p "$out" target/classes target/generated-sources/r
if [ ! -f "$out/.stamp" ] || [ -n "$(find target/aar -newer "$out/.stamp" -name '*.aar')" ]; then
    for aar in target/aar/*.aar; do
        dir="$out/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$OLDPWD/$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && (cd target/classes && jar xf "$OLDPWD/$jar")
        done
    done
    rm -rf target/classes/META-INF
    touch "$out/.stamp"
fi
res=()
packages=()
for dir in "$out"/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    # androidx.core's res repeat support-compat's attributes; its R still comes from the others'.
    case "$dir" in *androidx.core.core-*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" -J target/generated-sources/r -F target/resources.ap_
