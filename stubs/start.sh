#!/bin/bash
# Starts both stand-ins in target/stubs: the SoftHSM token (token.sh, options passed on) and the
# authority's web service (AuthorityServer.java on 127.0.0.1:443, its console in target/stubs/server.log).
# Usage: stubs/start.sh [--version V] [token.sh options]
set -e
cd "$(dirname "$0")/.."
dir=$(mkdir -p target/stubs && cd target/stubs && pwd)
version=1.4.0
if [ "$1" = "--version" ]; then version=$2; shift 2; fi
bash stubs/token.sh "$dir" --pin 123456789 "$@" > "$dir/env.sh"
[ -f "$dir/server.pid" ] && kill "$(cat "$dir/server.pid")" 2>/dev/null && sleep 1
rm -f "$dir/truststore.p12"
mvn -q -B -Dstyle.color=never dependency:build-classpath -Dmdep.outputFile="$dir/classpath.txt" -Dmdep.includeScope=runtime
nohup java -cp "$(cat "$dir/classpath.txt")" stubs/AuthorityServer.java "$dir" stubs/applicants.json "$version" > "$dir/server.log" 2>&1 &
echo $! > "$dir/server.pid"
for i in $(seq 60); do
    grep -q "ready" "$dir/server.log" && break
    sleep 1
done
cat "$dir/server.log"
cat "$dir/env.sh"
