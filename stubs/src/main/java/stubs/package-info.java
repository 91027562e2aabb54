/** Stand-ins for services and SDKs that can't be had here; each file names what it stands in for. */
package stubs;
