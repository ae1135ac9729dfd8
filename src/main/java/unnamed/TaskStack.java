/*
 * Pending image requests; the Stack doubles as lock and wait monitor.
 */
package unnamed;

import java.util.Stack;

 final class TaskStack
  {
	final ImageLoader owner;
    Stack stack;

    TaskStack(ImageLoader loader)
    {
      owner = loader;
      stack = new Stack();
    }
  }
