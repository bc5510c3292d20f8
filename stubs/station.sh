#!/usr/bin/env bash
# The start of the eibnetIp module: a stand-in Niagara station (stubs/niagara)
# with a console. Builds the module, boots the station, then runs the console
# lines of FILE, then those of standard input. See README.md.
#   stubs/station.sh [FILE]
# JAVA_OPTS passes options to the JVM, e.g. -Dlog.eibnetIp=trace.
set -e
cd "$(dirname "$0")/.."
mvn -q -o compile 2>/dev/null || mvn -q compile
exec java $JAVA_OPTS -cp target/classes com.tridium.station.Console "$@"
