#!/usr/bin/env bash
# Azurite, the local stand-in for Azure Storage: installs it when needed, starts its blob service on
# 127.0.0.1:10000 in memory, runs the given command, then stops the Azurite it started.
set -u
here=$(cd "$(dirname "$0")" && pwd)
[ -x "$here/node_modules/.bin/azurite-blob" ] || npm ci --prefix "$here" --no-audit --no-fund || exit 1
"$here/node_modules/.bin/azurite-blob" --blobHost 127.0.0.1 --blobPort 10000 --inMemoryPersistence \
  --disableTelemetry --skipApiVersionCheck > "$here/azurite.log" 2>&1 &
pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for _ in $(seq 60); do
  (echo > /dev/tcp/127.0.0.1/10000) 2>/dev/null && break
  kill -0 $pid 2>/dev/null || { cat "$here/azurite.log"; exit 1; }
  sleep 0.5
done
"$@"
