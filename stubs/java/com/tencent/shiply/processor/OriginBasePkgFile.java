// Stand-in for the diff-upgrade processor's base file "origin package with channel" (not served).
package com.tencent.shiply.processor;

public class OriginBasePkgFile implements BasePkgFile {
}
