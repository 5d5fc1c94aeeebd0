package com.fenvevo.reader.contract.offline;

public final class R {
        private R() {}
}
