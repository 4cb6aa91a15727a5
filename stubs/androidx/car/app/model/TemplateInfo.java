// Stand-in for the car library's TemplateInfo: a template's class and id.
package androidx.car.app.model;

public final class TemplateInfo {
    private final String id;

    public TemplateInfo(Class templateClass, String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return id;
    }
}
