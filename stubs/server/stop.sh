#!/usr/bin/env bash
# Stops the stand-in server (stubs/server) that start.sh started, by the pid in target/stub-server/server.pid.
set -u
pidfile="$(cd "$(dirname "${BASH_SOURCE[0]}")/../.." && pwd)/target/stub-server/server.pid"
[ -f "$pidfile" ] || exit 0
pid=$(cat "$pidfile")
if kill "$pid" 2>/dev/null; then
  for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
fi
rm -f "$pidfile"
