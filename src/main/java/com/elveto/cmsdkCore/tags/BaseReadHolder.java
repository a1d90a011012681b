package com.elveto.cmsdkCore.tags;

/**
 * The result of a tag read; each kind of read has its own holder.
 */
public abstract class BaseReadHolder {
}
