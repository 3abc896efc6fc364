#!/bin/bash
# Builds the plug-in and an Eclipse 4.31 IDE workbench from Maven Central (host/), installs the plug-in
# the way preferences.Constants expects it (unpacked, as plugins/ubu.ii.si.ADFPlugin_v1.0 with its rsc/
# inside) and starts Eclipse with the installation folder, target/eclipse, as working directory.
# The installation is made anew on every start, rsc/ included. Without a display, Xvfb is started on :77.
# Env: WORKSPACE (default ~/adfplugin-workspace). Further arguments go to Eclipse.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
ECL=$ROOT/target/eclipse
PLUGIN=$ECL/plugins/ubu.ii.si.ADFPlugin_v1.0
mvn -B -q -f "$ROOT/pom.xml" -DskipTests package dependency:copy-dependencies \
    -DincludeScope=runtime -DoutputDirectory="$ROOT/target/lib"
mvn -B -q -f "$ROOT/host/pom.xml" install
rm -rf "$ECL"; mkdir -p "$ECL/configuration" "$PLUGIN/lib"
header() { unzip -p "$1" META-INF/MANIFEST.MF | tr -d '\r' | sed -e ':a;N;$!ba;s/\n //g' | sed -n "s/^$2: *//p" | head -1; }
bundles=()
for j in "$ROOT"/host/product/target/bundles/*.jar; do
  bsn=$(header "$j" Bundle-SymbolicName | cut -d';' -f1 | tr -d ' ')
  ver=$(header "$j" Bundle-Version | tr -d ' ')
  [ -n "$bsn" ] || continue
  cp "$j" "$ECL/plugins/${bsn}_${ver}.jar"
  case "$bsn" in
    org.eclipse.osgi|org.eclipse.equinox.launcher) ;;
    org.eclipse.equinox.common|org.apache.felix.scr|org.eclipse.equinox.event) bundles+=("reference:file:${bsn}_${ver}.jar@2:start") ;;
    org.eclipse.core.runtime) bundles+=("reference:file:${bsn}_${ver}.jar@4:start") ;;
    *) bundles+=("reference:file:${bsn}_${ver}.jar") ;;
  esac
done
cp -r "$ROOT/META-INF" "$ROOT/plugin.xml" "$ROOT/contexts.xml" "$ROOT/rsc" "$PLUGIN/"
cp "$ROOT/target/ADFPlugin-1.0.jar" "$PLUGIN/ADFPlugin.jar"
cp "$ROOT"/target/lib/*.jar "$PLUGIN/lib/"
bundles+=("reference:file:$(basename "$PLUGIN")")
{
  echo "osgi.bundles=$(IFS=,; echo "${bundles[*]}")"
  echo "osgi.bundles.defaultStartLevel=4"
  echo "eclipse.application=org.eclipse.ui.ide.workbench"
} > "$ECL/configuration/config.ini"
if [ -z "${DISPLAY:-}" ]; then
  export DISPLAY=:77
  Xvfb :77 -screen 0 1440x900x24 -nolisten tcp >/dev/null 2>&1 &
  sleep 1
fi
export GDK_BACKEND=x11 NO_AT_BRIDGE=1
case "$(uname -m)" in aarch64) ARCH=aarch64;; *) ARCH=x86_64;; esac
cd "$ECL"
exec java -Xmx1g -jar plugins/org.eclipse.equinox.launcher_*.jar -os linux -ws gtk -arch "$ARCH" \
    -nosplash -consoleLog -data "${WORKSPACE:-$HOME/adfplugin-workspace}" "$@"
