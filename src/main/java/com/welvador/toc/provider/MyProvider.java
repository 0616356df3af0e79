/*
 * A FileProvider subclass that adds nothing, inheriting all behaviour unchanged.
 */
package com.welvador.toc.provider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
