#!/usr/bin/env bash
# Starts the backend stand-in with its shipped data, then the app under Robolectric pointed at it.
# Usage: bash start.sh [PHONE PASSWORD]   (with both, logs in through the login screen)
set -e
cd "$(dirname "$0")"
port=$(python3 -c 'import socket; s=socket.socket(); s.bind(("127.0.0.1", 0)); print(s.getsockname()[1])')
python3 stubs/backend/server.py "$port" 2>/dev/null &
trap 'kill $!' EXIT
args=(-Dqiyimuzu.host="http://127.0.0.1:$port/foot/")
if [ $# -ge 2 ]; then args+=(-Dphone="$1" -Dpwd="$2"); fi
mvn -q test -Dtest=Launcher "${args[@]}"
