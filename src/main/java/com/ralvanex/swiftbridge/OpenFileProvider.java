/*
 * Declares a file provider whose behavior comes entirely from BaseFileProvider.
 */
package com.ralvanex.swiftbridge;

import provider.BaseFileProvider;

public final class OpenFileProvider extends BaseFileProvider {
}
