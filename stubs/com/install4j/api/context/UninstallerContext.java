// Stand-in for the install4j installer runtime (com.install4j), which runs this product's installer actions:
// only the members the code calls, written from the callers.
package com.install4j.api.context;

public interface UninstallerContext extends Context {
}
