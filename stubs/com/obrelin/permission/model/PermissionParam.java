/* Stand-in for the permission library's parameters: only the type that the platform hook names. */
package com.obrelin.permission.model;

public class PermissionParam {

	public static class Builder {
	}
}
