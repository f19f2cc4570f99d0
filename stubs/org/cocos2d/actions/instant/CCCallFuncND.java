// Stand-in for the cocos2d-android engine, which no registry serves: calls m(Object sender,
// Object data) of the target, the sender being the node that runs the action.
package org.cocos2d.actions.instant;

public class CCCallFuncND extends CCCallFunc {
    private final Object data;

    public static CCCallFuncND action(Object target, String selector, Object data) {
        return new CCCallFuncND(target, selector, data);
    }

    protected CCCallFuncND(Object target, String selector, Object data) {
        super(target, selector);
        this.data = data;
    }

    @Override
    protected void execute() {
        call(callee, find(callee, selector, Object.class, Object.class), target, data);
    }
}
