// Stands in for the Baidu map SDK (a renderer and a routing service that can't be had here).
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
