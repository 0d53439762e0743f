#!/usr/bin/env bash
# Builds the game and starts it in MicroEmulator's window, with the stand-in ad and score server
# (stubs/StandInServer.java) as the emulator's HTTP proxy. Exit in the game's menu ends it.
set -e
cd "$(dirname "$0")"
port=8089
mvn -q -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
java stubs/StandInServer.java "$port" &
trap 'kill $!' EXIT
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -cp "target/classes:$(cat target/classpath.txt)" \
    org.microemu.app.Main --quit SudokuMIDlet
