// Stand-in for the diff-upgrade processor's base-package type (not served): what both base package files are.
package com.tencent.shiply.processor;

public interface BasePkgFile {
}
