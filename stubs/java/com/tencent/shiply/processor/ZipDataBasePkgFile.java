// Stand-in for the diff-upgrade processor's base file "origin package without channel" (not served).
package com.tencent.shiply.processor;

public class ZipDataBasePkgFile implements BasePkgFile {
}
