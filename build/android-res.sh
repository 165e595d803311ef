#!/usr/bin/env bash
# Android resources + AAR classes for a Maven build without Gradle, AGP or an Android SDK.
#
# Run by exec-maven-plugin in generate-sources:
#   android-res.sh <basedir> <builddir> <main-aars.txt> <test-aars.txt>
# The two .txt files come from maven-dependency-plugin:build-classpath with
# includeTypes=aar: ':'-separated .aar paths in Maven's resolution order
# (main = compile+runtime scope; test = all scopes, the main ones are skipped here).
#
#  0. copies the sources (src/main/java, stubs/) to <builddir>/src-main,
#  1. installs Debian's aapt + android-framework-res (and unzip) if missing,
#  2. unpacks each AAR to <builddir>/aar/<groupId>.<artifactId>-<version>/ and rewrites the
#     few aapt2-only constructs in its res/ that aapt v1 rejects,
#  3. extracts each AAR's classes.jar (+ libs/*.jar) into <builddir>/classes (main AARs)
#     or <builddir>/test-classes (test-only AARs): Maven never puts an .aar on a class
#     path, but its output directories are on the compile and test class paths,
#  4. links app res + all main AAR res with aapt v1 against the API 29 framework-res.apk
#     -> <builddir>/$APK_NAME (Robolectric's
#     android_resource_apk) and <builddir>/R.txt,
#  5. writes R.java for the app (all symbols) and for every library package (its own
#     R.txt symbols, the app's ids) into <builddir>/generated-sources/r.
# Needs: bash, coreutils, findutils, grep, sed, perl-base, unzip, aapt (all Debian).
set -euo pipefail

BASEDIR=${1:?basedir}
BUILDDIR=${2:?builddir}
MAIN_AARS_FILE=${3:?main aar list}
TEST_AARS_FILE=${4:?test aar list}
APK_NAME=${APK_NAME:-app-res.apk}
MIN_SDK=${MIN_SDK:-26}
TARGET_SDK=${TARGET_SDK:-34}
# framework-res.apk is API 29: -v30+ resource dirs may use newer framework symbols; drop them
MAX_RES_VERSION=${MAX_RES_VERSION:-29}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
M2_REPO=${M2_REPO:-$HOME/.m2/repository}

MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
APP_RES="$BASEDIR/src/main/res"
APP_ASSETS="$BASEDIR/src/main/assets"
AAR_DIR="$BUILDDIR/aar"
GEN_DIR="$BUILDDIR/generated-sources/r"
SCRIPT_DIR=$(cd "$(dirname "$0")" && pwd)

log() { echo "[android-res] $*"; }

# ---- 1. tools ---------------------------------------------------------------------------
missing=()
command -v aapt >/dev/null 2>&1 || missing+=(aapt)
[ -f "$FRAMEWORK_RES" ] || missing+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || missing+=(unzip)
if [ ${#missing[@]} -gt 0 ]; then
  log "installing ${missing[*]} with apt-get"
  SUDO=""
  if [ "$(id -u)" -ne 0 ]; then SUDO="sudo"; fi
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq "${missing[@]}" >/dev/null
fi

manifest_package() { # package="..." of an AndroidManifest.xml (may span lines)
  tr '\n' ' ' <"$1" | grep -o 'package="[^"]*"' | head -1 | sed 's/package="\(.*\)"/\1/'
}

# ---- 2. aapt2 -> aapt v1 res rewrites -----------------------------------------------------
sanitize_res() { # <res dir>
  local res=$1 f
  [ -d "$res" ] || return 0
  for f in "$res"/values*/*.xml; do
    [ -f "$f" ] || continue
    perl -0pi -e '
      # <id name="x"/> -> <item type="id" name="x"/>   (aapt v1: Found tag id where item is expected)
      s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
      # <attr name="android:foo" format="..."/> in a declare-styleable: a framework attr must not be
      # re-declared (aapt v1: Attribute "android:foo" has already been defined)
      s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:)}{$1$2}g;
      s{(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;
      # <dimen>30%</dimen> (aapt v1: Fraction types not allowed)
      s{<dimen\s+name="([^"]*)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    ' "$f"
  done
  # aapt v1 resolves @id/x only if x already exists (aapt2 collects all ids first):
  # forward references in layouts etc. must be @+id/x
  find "$res" -name '*.xml' ! -path '*/values*/*' -print0 |
    xargs -0 -r perl -pi -e 's{="\@id/}{="\@+id/}g'
}

# ---- 0. sources: src/main/java and stubs/ in one source root -----------------------------------
SRC_OUT="$BUILDDIR/src-main"
rm -rf "$SRC_OUT"
mkdir -p "$SRC_OUT"
cp -r "$BASEDIR/src/main/java/." "$BASEDIR/stubs/." "$SRC_OUT/"

# ---- 3. unpack AARs -------------------------------------------------------------------------
RES_ARGS=()
EXTRA_PKGS=()
declare -A SEEN_PKG=()
declare -A MAIN_AAR=()
APP_PKG=$(manifest_package "$MANIFEST")
SEEN_PKG[$APP_PKG]=1
mkdir -p "$AAR_DIR" "$BUILDDIR/tmp"

# A changed AAR set (version bump...) leaves stale classes behind: start the output dirs afresh.
STAMP="$AAR_DIR/.aar-list"
NEW_LIST=$(cat "$MAIN_AARS_FILE" "$TEST_AARS_FILE" 2>/dev/null || true)
EXTRACT=yes
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$NEW_LIST" ] && [ -f "$BUILDDIR/classes/.aar-classes" ]; then
  EXTRACT=no
elif [ -f "$STAMP" ]; then
  log "AAR set changed: clearing $BUILDDIR/classes and $BUILDDIR/test-classes"
  rm -rf "$BUILDDIR/classes" "$BUILDDIR/test-classes"
fi

unpack_list() { # <list file> <classes dir> <main|test>
  local list=$1 classes=$2 kind=$3 aar name dir pkg jar aars=()
  [ -s "$list" ] || return 0
  mkdir -p "$classes"
  IFS=':' read -r -a aars <"$list" || true   # one line, no trailing newline -> status 1
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    if [ "$kind" = test ]; then
      [ -z "${MAIN_AAR[$aar]:-}" ] || continue   # the test list repeats the main AARs
    else
      MAIN_AAR[$aar]=1
    fi
    # unique per groupId (androidx.core:core:1.7.0 and androidx.test:core:1.7.0 are both
    # core-1.7.0.aar): <group>.<artifact>-<version>, from the repository layout
    name=$(basename "$aar" .aar)
    case "$aar" in
      "$M2_REPO"/*) name=$(dirname "$(dirname "$(dirname "${aar#"$M2_REPO"/}")")" | tr / .).$name ;;
    esac
    dir="$AAR_DIR/$name"
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir"
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      sanitize_res "$dir/res"
      touch "$dir/.unpacked"
    fi
    if [ "$EXTRACT" = yes ]; then
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
      done
    fi
    [ "$kind" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      RES_ARGS+=(-S "$dir/res")
    fi
    # an R class for every library whose code may use its R: non-empty R.txt
    # (or, with no R.txt at all, a non-empty res/)
    if [ -s "$dir/R.txt" ] || { [ ! -e "$dir/R.txt" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; }; then
      pkg=$(manifest_package "$dir/AndroidManifest.xml")
      if [ -n "$pkg" ] && [ -z "${SEEN_PKG[$pkg]:-}" ]; then
        SEEN_PKG[$pkg]=1
        EXTRA_PKGS+=("$pkg=$dir/R.txt")
      fi
    fi
  done
}

unpack_list "$MAIN_AARS_FILE" "$BUILDDIR/classes" main
unpack_list "$TEST_AARS_FILE" "$BUILDDIR/test-classes" test
if [ "$EXTRACT" = yes ]; then
  printf '%s' "$NEW_LIST" >"$STAMP"
  touch "$BUILDDIR/classes/.aar-classes"
fi

# ---- 4. aapt --------------------------------------------------------------------------------
# the app's res is sanitized too (a copy), so layouts written for aapt2 link as well
APP_RES_COPY="$BUILDDIR/res-app"
rm -rf "$APP_RES_COPY"
cp -r "$APP_RES" "$APP_RES_COPY"
sanitize_res "$APP_RES_COPY"

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

INCLUDE_ARGS=(-I "$FRAMEWORK_RES")

log "aapt: app + $(( ${#RES_ARGS[@]} / 2 )) library res dirs"
rm -rf "$BUILDDIR/aapt-r"
mkdir -p "$BUILDDIR/aapt-r"
# -S order = priority: app first, then libraries (Maven order: a library before its deps);
# --auto-add-overlay: resources that exist only in a later -S are added.
# -J is required for --output-text-symbols; that R.java is not used (see step 5).
if ! aapt package -f -m \
  --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  --max-res-version "$MAX_RES_VERSION" \
  -M "$MANIFEST" \
  -S "$APP_RES_COPY" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  "${INCLUDE_ARGS[@]}" \
  -J "$BUILDDIR/aapt-r" \
  --output-text-symbols "$BUILDDIR" \
  -F "$BUILDDIR/$APK_NAME" \
  >"$BUILDDIR/aapt.log" 2>&1; then
  cat "$BUILDDIR/aapt.log" >&2
  exit 1
fi
log "wrote $BUILDDIR/$APK_NAME ($(grep -c '^max res' "$BUILDDIR/aapt.log" || true) res dirs above v$MAX_RES_VERSION skipped, see aapt.log)"

# ---- 5. R classes ---------------------------------------------------------------------------
rm -rf "$GEN_DIR"
mkdir -p "$GEN_DIR"
perl "$SCRIPT_DIR/rtxt2java.pl" "$BUILDDIR/R.txt" "$GEN_DIR" "$APP_PKG"
for entry in "${EXTRA_PKGS[@]}"; do
  pkg=${entry%%=*}
  rtxt=${entry#*=}
  if [ -s "$rtxt" ]; then
    perl "$SCRIPT_DIR/rtxt2java.pl" "$BUILDDIR/R.txt" "$GEN_DIR" "$pkg" "$rtxt"
  else
    perl "$SCRIPT_DIR/rtxt2java.pl" "$BUILDDIR/R.txt" "$GEN_DIR" "$pkg"
  fi
done
log "R.java for $APP_PKG + ${#EXTRA_PKGS[@]} library packages in $GEN_DIR"
