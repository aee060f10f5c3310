/*
 * Declares a public class in the app's package that has no members.
 */
package com.quarotro;

public class EmpLoginResponse {
}
