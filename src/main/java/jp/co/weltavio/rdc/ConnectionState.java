/*
 * Three connection states: not connected, connecting and connected.
 */
package jp.co.weltavio.rdc;

enum ConnectionState {
    unconnected, connecting, connected
}
