#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources). Does what Maven cannot:
#  1. unpacks every resolved AAR and copies its classes.jar (+ libs/*.jar) classes into
#     target/classes (main AARs) or target/test-classes (test-only AARs), so they are on the
#     kotlinc / javac / surefire class paths;
#  2. compiles src/main/res + the main AARs' res/ with Debian's aapt (v1) into resources.ap_,
#     and R.java for the app package and for every AAR package that has an R.txt;
#  3. writes com/android/tools/test_config.properties so Robolectric uses that resources.ap_.
# usage: android-prep.sh <basedir> <project.build.directory> <app package> <android-all jar>
# inputs: <build dir>/android/aars-main.txt and aars-all.txt (maven-dependency-plugin build-classpath)
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$2; APP_PKG=$3; ANDROID_ALL=$4
A=$OUT/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MIN_SDK=${ANDROID_MIN_SDK:-24}
TARGET_SDK=${ANDROID_TARGET_SDK:-34}
mkdir -p "$A"

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[android-prep] installing Debian packages aapt android-framework-res"
    { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res; } \
      >"$A/apt.log" 2>&1 || { cat "$A/apt.log" >&2; exit 1; }
  else
    echo "[android-prep] needs the Debian packages aapt and android-framework-res" >&2; exit 1
  fi
fi

split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(split "$A/aars-main.txt")
mapfile -t ALL < <(split "$A/aars-all.txt")

# --- 1. unpack AARs, copy their classes onto the class paths ---------------------------------
unpack_classes() {   # $1 = .aar file, $2 = classes dir
  local aar=$1 dest=$2 name d j
  name=$(basename "$aar" .aar); d=$A/aar/$name
  if [ ! -f "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qq -o "$aar" -d "$d"; touch "$d/.unpacked"
  fi
  if [ ! -f "$dest/.aar-$name" ]; then
    mkdir -p "$dest"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then   # unzip exits 11 when an -x pattern matches nothing
        unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null || [ $? = 11 ]
      fi
    done
    touch "$dest/.aar-$name"
  fi
}
declare -A IS_MAIN=()
for f in "${MAIN[@]}"; do IS_MAIN[$f]=1; unpack_classes "$f" "$OUT/classes"; done
for f in "${ALL[@]}"; do [ -n "${IS_MAIN[$f]:-}" ] || unpack_classes "$f" "$OUT/test-classes"; done

# --- 2. aapt: resources.ap_ + R.java ------------------------------------------------------------
LIBRES=$A/res          # rewritten copies of the AARs' res/ folders
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=(); NEW_RES=()
for f in "${MAIN[@]}"; do
  name=$(basename "$f" .aar); d=$A/aar/$name
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ]; then
    if [ ! -d "$LIBRES/$name" ]; then
      mkdir -p "$LIBRES"; cp -r "$d/res" "$LIBRES/$name"; NEW_RES+=("$LIBRES/$name")
    fi
    RES_ARGS+=(-S "$LIBRES/$name")
  fi
  if [ -s "$d/R.txt" ]; then   # the library's classes use its R class
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$APP_PKG" ]; then PKGS+=("$p"); fi
  fi
done

# aapt v1 knows only the Android 10 (API 29) framework. Build a small "android" package (id 0x01)
# holding the public framework resources added since, with their real IDs taken from
# android-all's android.R, and give it to aapt first (-I shim -I framework-res): AARs compiled
# for API 34/35 (android:lStar, @android:color/system_accent1_100 ...) then link unchanged.
SHIM=$A/framework-shim.apk
if [ ! -f "$SHIM" ]; then
  S=$A/framework-shim; rm -rf "$S"; mkdir -p "$S/res/values"
  aapt dump resources "$FRAMEWORK" 2>/dev/null > "$S/framework.dump"
  # public names known to this aapt (type/name, '.' as '_' like R fields)
  sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\/[A-Za-z0-9_.]*\): flags=0x[4-7c-f][0-9a-f]\{7\}.*/\1/p' \
    "$S/framework.dump" | tr . _ | sort -u > "$S/old.names"
  # entry count of each type of framework-res (type index i = type id - 1)
  sed -n 's/^ *type \([0-9]*\) configCount=[0-9]* entryCount=\([0-9]*\).*/\1 \2/p' "$S/framework.dump" > "$S/old.counts"
  TYPES=(attr id string dimen color bool integer)
  javap -constants -cp "$ANDROID_ALL" "${TYPES[@]/#/android.R\$}" \
    | awk '/^public final class android\.R\$/ { t = $4; sub(/^android\.R\$/, "", t) }
           / static final int .* = / { v = $7; sub(/;/, "", v); printf "%s/%s %d\n", t, $5, v }' > "$S/new.list"
  awk 'NR == FNR { old[$1] = 1; next } !($1 in old)' "$S/old.names" "$S/new.list" > "$S/add.list"
  # pad each type past framework-res' entry count, else aapt ignores the higher entries
  awk 'NR == FNR { cnt[$1 + 1] = $2; next }
       { split($1, a, "/"); id = $2; ty = int(id / 65536) % 256; en = id % 65536;
         if (!(a[1] in mx) || en > mx[a[1]]) mx[a[1]] = en; tid[a[1]] = ty; print }
       END { for (t in mx) if (mx[t] < cnt[tid[t]]) printf "%s/zz_shim_pad %d\n", t, 16777216 + tid[t] * 65536 + cnt[tid[t]] }' \
    "$S/old.counts" "$S/add.list" > "$S/shim.list"
  awk 'BEGIN { print "<resources>" }
       { split($1, a, "/"); t = a[1]; n = a[2]; printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, n, $2
         if (t == "attr") d = d sprintf("  <attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n", n)
         else if (t == "id") d = d sprintf("  <item type=\"id\" name=\"%s\"/>\n", n)
         else if (t == "color") d = d sprintf("  <color name=\"%s\">#ff000000</color>\n", n)
         else if (t == "dimen") d = d sprintf("  <dimen name=\"%s\">0dp</dimen>\n", n)
         else if (t == "string") d = d sprintf("  <string name=\"%s\">x</string>\n", n)
         else if (t == "bool") d = d sprintf("  <bool name=\"%s\">false</bool>\n", n)
         else if (t == "integer") d = d sprintf("  <integer name=\"%s\">0</integer>\n", n) }
       END { printf "%s</resources>\n", d }' "$S/shim.list" > "$S/res/values/shim.xml"
  echo '<manifest package="android"/>' > "$S/AndroidManifest.xml"
  aapt package -f -x -M "$S/AndroidManifest.xml" -S "$S/res" -F "$SHIM.tmp" >"$S/aapt.log" 2>&1 \
    || { cat "$S/aapt.log" >&2; exit 1; }
  mv "$SHIM.tmp" "$SHIM"
fi

if [ ${#NEW_RES[@]} -gt 0 ]; then
  # AARs are compiled by AGP's aapt2; rewrite the few aapt2-only forms for aapt v1 (perl is Essential on Debian)
  cat > "$A/fix-res.pl" <<'PERL'
my (%macro, %text);
for my $f (@ARGV) {          # <macro> (aapt2 only): remember and remove
  local $/; open my $h, "<", $f or die "$f: $!"; $text{$f} = <$h>; close $h;
  while ($text{$f} =~ m{<macro name="([^"]+)">(.*?)</macro>}sg) { $macro{$1} = $2 }
  $text{$f} =~ s{[ \t]*<macro name="[^"]+">.*?</macro>\n?}{}sg;
}
for my $f (@ARGV) {
  my $t = $text{$f}; my $orig = $t;
  for (1..5) { $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $macro{$1} ? $macro{$1} : die "unknown macro $1 in $f"}ge }
  $t =~ s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;                       # <id> shorthand
  $t =~ s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;        # format on android: attr refs
  $t =~ s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
  $t =~ s{"\@id/}{"\@+id/}g if $f =~ m{/layout[^/]*/[^/]+$};                            # forward @id refs
  $t =~ s{<dimen name="([^"]+)">([-\d.]+%p?)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;  # 30% dimen
  if ($t ne $orig) { open my $h, ">", $f or die; print $h $t; close $h }
}
PERL
  find "${NEW_RES[@]}" -name '*.xml' -print0 | xargs -0 perl "$A/fix-res.pl"
fi

# Manifest for aapt and Robolectric = the app's + the theme-less <activity/> entries of test-only AARs
# (ui-test-manifest's ComponentActivity, for createComposeRule()): Robolectric reads the activities
# from the binary manifest inside resources.ap_, so it must be compiled in.
TEST_MANIFEST=$A/manifest/AndroidManifest.xml   # aapt wants this file name
mkdir -p "$A/manifest"
TEST_ACTIVITIES=$(for f in "${ALL[@]}"; do [ -n "${IS_MAIN[$f]:-}" ] || cat "$A/aar/$(basename "$f" .aar)/AndroidManifest.xml"; done \
  | perl -0777 -ne 'while (m{(<activity\b(?:(?!android:theme)[^>])*/>)}sg) { print "$1\n" }')
perl -0777 -pe 'BEGIN { $a = shift } s{</application>}{$a\n    </application>}' "$TEST_ACTIVITIES" \
  "$BASE/src/main/AndroidManifest.xml" > "$TEST_MANIFEST"
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
GEN=$OUT/generated-sources/r
ASSETS=$BASE/src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$A/assets; mkdir -p "$ASSETS"; }
SIG="${RES_ARGS[*]} | $EXTRA | $MIN_SDK $TARGET_SDK"
if [ -f "$A/resources.ap_" ] && [ "$(cat "$A/aapt.stamp" 2>/dev/null)" = "$SIG" ] && [ -d "$GEN" ] \
   && cmp -s "$TEST_MANIFEST" "$A/aapt.manifest" \
   && [ -z "$(find "$BASE/src/main/res" "$ASSETS" -newer "$A/resources.ap_" | head -1)" ]; then
  : # up to date
else
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay \
    -M "$TEST_MANIFEST" "${RES_ARGS[@]}" -A "$ASSETS" \
    -I "$SHIM" -I "$FRAMEWORK" -J "$GEN" -F "$A/resources.ap_" \
    --custom-package "$APP_PKG" --extra-packages "$EXTRA" \
    --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" >"$A/aapt.log" 2>&1 \
    || { sort -u "$A/aapt.log" | grep -v '^$' | head -50 >&2; exit 1; }
  echo "$SIG" > "$A/aapt.stamp"; cp "$TEST_MANIFEST" "$A/aapt.manifest"
fi

# --- 3. Robolectric: use the aapt-built resources ----------------------------------------------
mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$TEST_MANIFEST
android_resource_apk=$A/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
EOF
echo "[android-prep] ${#MAIN[@]} main + $(( ${#ALL[@]} - ${#MAIN[@]} )) test-only AARs; R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages"
