/*
 * A serializable type that declares no fields or methods of its own.
 */
package com.welvador.toc.bean;

import java.io.Serializable;

public class SectionExam implements Serializable {
}
