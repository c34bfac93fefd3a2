/*
 * Wraps one Throwable as a network failure value.
 */
package pl.obsavo.network

class NetworkFailure(val error: Throwable)
