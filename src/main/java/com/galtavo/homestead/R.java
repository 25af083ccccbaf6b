package com.galtavo.homestead;

public final class R {
}
