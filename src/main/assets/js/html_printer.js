function (submit) {
    function contents(tag) {
        var result = [];
        var frames = document.getElementsByTagName(tag);
        for (var i = 0; i < frames.length; i++) {
            try {
                result.push(frames[i].contentDocument.documentElement.outerHTML);
            } catch (e) {
                result.push("");
            }
        }
        return result;
    }
    HtmlPrinter.printHTML(document.documentElement.outerHTML, contents("iframe"), contents("frame"), submit);
}
