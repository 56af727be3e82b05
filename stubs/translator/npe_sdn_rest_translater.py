#!/usr/bin/env python3
"""Stand-in for the NPE translator script that CyverenFlowCommandManager runs. The real one asks the
packet engine, a device not to be had here; this one computes the same five queries from flow
records (interface, host, app, geo, bytes) read from the JSON file named by NPE_FLOWS, or else from
flows.json beside it. It prints one line of JSON."""
import argparse
import json
import os
import sys

here = os.path.dirname(os.path.realpath(__file__))
with open(os.environ.get("NPE_FLOWS") or os.path.join(here, "flows.json")) as f:
    flows = json.load(f)


def totals(key, rows):
    """Total bytes for each value of key, most first."""
    sums = {}
    for r in rows:
        sums[r[key]] = sums.get(r[key], 0) + r["bytes"]
    return [{key: k, "bytes": v} for k, v in sorted(sums.items(), key=lambda kv: (-kv[1], kv[0]))]


parser = argparse.ArgumentParser(description=__doc__)
query = parser.add_mutually_exclusive_group(required=True)
query.add_argument("-i", action="store_true", help="each interface with its flows and bytes")
query.add_argument("-f", action="store_true", help="the flow records")
query.add_argument("-o", metavar="IFACE", help="hosts on IFACE by bytes")
query.add_argument("-a", action="store_true", help="apps by bytes")
query.add_argument("-g", action="store_true", help="geos by bytes")
args = parser.parse_args()

if args.i:
    interfaces = {}
    for r in flows:
        s = interfaces.setdefault(r["interface"], {"interface": r["interface"], "flows": 0, "bytes": 0})
        s["flows"] += 1
        s["bytes"] += r["bytes"]
    out = list(interfaces.values())
elif args.f:
    out = flows
elif args.o is not None:
    out = totals("host", [r for r in flows if r["interface"] == args.o])
elif args.a:
    out = totals("app", flows)
else:
    out = totals("geo", flows)
json.dump(out, sys.stdout)
print()
