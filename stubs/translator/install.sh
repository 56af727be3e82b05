#!/bin/sh
# Puts the translator stand-in at the path CyverenFlowCommandManager runs, as a link, so that it
# still finds flows.json beside it.
set -e
dir=/home/appuser/hpsdn-npefc/Sep23NPEpython
mkdir -p "$dir"
ln -sf "$(cd "$(dirname "$0")" && pwd)/npe_sdn_rest_translater.py" "$dir/npe_sdn_rest_translater.py"
