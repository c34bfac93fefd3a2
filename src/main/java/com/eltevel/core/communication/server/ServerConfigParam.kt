/*
 * Carries one server address string as a parameter object.
 */
package com.eltevel.core.communication.server

class ServerConfigParam(val serverAddress: String)
