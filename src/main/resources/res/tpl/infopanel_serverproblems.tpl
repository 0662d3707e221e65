<html><body style="font-family:sans-serif;font-size:9pt;color:white">
<table width="$width" height="$height"><tr><td align="center" valign="middle">
<img src="$imgSrc"><br>$message
</td></tr></table></body></html>
