#!/usr/bin/env bash
# Makes R.java (for the app and every package whose R the code or a served AAR reads) and the
# resource APK that Robolectric loads. Arguments: the build folder, the framework-res.apk to link against.
set -eu
out=$1; framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
args=(-S "$base/src/main/res")
pkgs=com.example.utilslibrary:com.example.mlxcshopping:com.example.greencollege:com.lxj.matisse
for d in "$out"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  pkgs+=":$p"
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
mkdir -p "$out/compile-src"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" --extra-packages "$pkgs" \
  -J "$out/compile-src" -F "$out/resources.ap_"
