#!/usr/bin/env bash
# Stand-in network for the KNXnet/IP gateway stand-ins (stubs/knx/KnxGateway.java): a bridge
# knxbr holding the station's address and two network namespaces knxgw1, knxgw2 joined to it
# by veth pairs, multicast flooded. Nothing leaves the bridge and the namespaces: no NAT, no
# forwarding. Run as root:  KNX_NET=10.211.73.1/24 bash stubs/knx-net.sh up|down
set -u

NET="${KNX_NET:-10.211.73.1/24}"
HOST_IP="${NET%/*}"
PREFIX="${NET#*/}"
[ "$PREFIX" = "$NET" ] && PREFIX=24
BASE="${HOST_IP%.*}"
LAST="${HOST_IP##*.}"
GW1="$BASE.$((LAST + 1))"
GW2="$BASE.$((LAST + 2))"

down() {
  for n in 1 2; do
    ip netns del "knxgw$n" 2>/dev/null
    ip link del "knxveth$n" 2>/dev/null
  done
  ip link del knxbr 2>/dev/null
  return 0
}

up() {
  down
  set -e
  ip link add knxbr type bridge mcast_snooping 0
  ip addr add "$HOST_IP/$PREFIX" dev knxbr
  ip link set knxbr up
  n=1
  for gw in "$GW1" "$GW2"; do
    ns="knxgw$n"
    ip netns add "$ns"
    ip link add "knxveth$n" type veth peer name eth0 netns "$ns"
    ip link set "knxveth$n" master knxbr
    ip link set "knxveth$n" up
    ip -n "$ns" addr add "$gw/$PREFIX" dev eth0
    ip -n "$ns" link set lo up
    ip -n "$ns" link set eth0 up
    ip -n "$ns" route add 224.0.0.0/4 dev eth0
    n=$((n + 1))
  done
  ip route replace 224.0.23.12/32 dev knxbr
  echo "knxbr   $HOST_IP/$PREFIX (station)"
  echo "knxgw1  $GW1/$PREFIX"
  echo "knxgw2  $GW2/$PREFIX"
}

case "${1:-}" in
  up) up ;;
  down) down; echo "knx net down" ;;
  *) echo "usage: $0 up|down" >&2; exit 2 ;;
esac
