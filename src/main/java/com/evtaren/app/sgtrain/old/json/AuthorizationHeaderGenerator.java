/*
 * An empty public class that declares no fields, constructors or methods.
 */
package com.evtaren.app.sgtrain.old.json;

public class AuthorizationHeaderGenerator {
}
