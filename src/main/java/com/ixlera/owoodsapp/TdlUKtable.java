package com.ixlera.owoodsapp;

/**
 * Element type of the unused credit lists in upgrade.
 */
public class TdlUKtable {
}
