package com.ixlera.owoodsapp;

/**
 * Element type of the unused country lists in recharge.
 */
public class Place {
}
