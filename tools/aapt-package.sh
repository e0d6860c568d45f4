#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1, API 29 framework) and generate R.java
# for the app package and for every library package (AAR classes.jar reference their own R).
# usage: aapt-package.sh <basedir> <builddir> <lib>...   libs = dirs under <builddir>/aar,
#        listed highest overlay priority first (dependents before their dependencies).
set -euo pipefail
base=$1; build=$2; shift 2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install -y android-framework-res" >&2; exit 1; }
res=(-S "$base/src/main/res"); pkgs=()
for lib in "$@"; do
  d=$build/aar/$lib
  [ -f "$d/AndroidManifest.xml" ] || { echo "missing $d/AndroidManifest.xml" >&2; exit 1; }
  [ -d "$d/res" ] || continue          # no resources -> its classes never reference an R class
  res+=(-S "$d/res")
  pkgs+=("$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p')")
done
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
extra=$(IFS=:; echo "${pkgs[*]}")${EXTRA_R_PACKAGES:+:$EXTRA_R_PACKAGES}
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$fw" -J "$gen" -F "$build/resources.ap_" \
  --extra-packages "$extra"
